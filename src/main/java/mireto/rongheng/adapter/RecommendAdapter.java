/*
 * Builds a home-page recommendation list as a RecyclerView adapter whose rows are whole sections:
 * a banner carousel, a grid of shortcut icons, a coupon image, and nested lists of courses,
 * classes, live items and exams. The constructor decides which sections appear and records their
 * view-type codes in display order in types, which getItemCount and getItemViewType read, so each
 * section appears at most once. onBindViewHolder dispatches on that code to a typeX method that
 * fills the holder, attaches a nested adapter and sets click handlers. Course and exam clicks
 * fetch details over Retrofit behind a loading dialog and open a detail screen with the raw JSON;
 * other clicks start activities directly or switch MainActivity fragments.
 */
package mireto.rongheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.coupon.CouponHomeActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.associator.AssociatorActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.mycoursecard.MyCourseCardActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallActivity;
import mireto.rongheng.activity.yingxiao.sign_center.SignCenterActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.clazz.activity.classlist.ClassListActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.HomeCounpontEntity;
import mireto.rongheng.entity.MyRecommendEntity;
import mireto.rongheng.entity.RecomendLogoEntity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.entity.bean.CourseBean;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows are indexed by section, not by item: position n shows whatever section code sits at
 * types.get(n), and each section row hosts its own inner RecyclerView for the section's items.
 */
public class RecommendAdapter extends RecyclerView.Adapter {

    //banner
    private static final int TYPE_BANNER = 0;
    //主推课程
    private static final int TYPE_COURSE = 1;
    //主推班级
    private static final int TYPE_CLASS = 2;
    //主推直播
    private static final int TYPE_LIVE = 3;
    //主推考试
    private static final int TYPE_TEST = 4;
    //金刚位
    private static final int TYPE_LOGO = 5;
    //优惠券领取
    private static final int TYPE_COUNPONT_LOGO = 6;

    /**
     * Created once from the hosting activity and reused for every section row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    /**
     * Section data lists are null when their switch is off; a list that is null or empty gets no
     * row, so the bind methods can assume a non-empty list.
     */
    private final List<CourseBean> recommendCourse;
    private final List<MyRecommendEntity.RecommendClassBean> recommendClass;
    private final List<CourseBean> recommendLive;
    private final List<MyRecommendEntity.RecommendExamBean> recommendExam;

    /**
     * Banner entries; each supplies a relative image path, a courseType used to route clicks, and
     * a linkAddress used as the course or class id.
     */
    private final List<MyRecommendEntity.WebsiteImagesListBean> websiteImagesList;

    //主站名称
    private final MyRecommendEntity.WebsiteNameBean websiteName;

    /**
     * Scratch list of full banner image URLs; typeBanner clears and refills it on every bind, so
     * rebinding never duplicates slides.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Kept as an Activity rather than a plain Context because it starts activities and is cast to
     * MainActivity for the "more" links.
     */
    private Activity mContext;


    /**
     * Shortcut-icon entries; null when the integral switch is not "ON".
     */
    private List<RecomendLogoEntity> logoList;

    /**
     * Footer coupon activity; null when its status string equals "-1.0", which removes the coupon
     * row.
     */
    private HomeCounpontEntity recounpontEntity;

    /**
     * getFooterCouponActivity() is dereferenced unconditionally, so the entity must carry a
     * non-null coupon activity or construction fails with a NullPointerException.
     */
    public RecommendAdapter(Activity context, MyRecommendEntity myRecommendEntity, SwitchEntity.EntityBean intent_bean) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        websiteName = myRecommendEntity.getWebsiteName();

        websiteImagesList = myRecommendEntity.getWebsiteImagesList();
        // The two literals compared here differ, so the course list is always taken from the
        // entity; its row then depends only on the list being non-empty.
        recommendCourse = TextUtils.equals("YES", "NO") ? null : myRecommendEntity.getRecommendCourse();
        // Class, integral and coupon visibility come from the per-site switch entity, while live
        // and exam visibility come from the global Constants flags; only the exact string "ON"
        // enables a section.
        recommendClass = TextUtils.equals(intent_bean.getClassGrade(), "ON") ? myRecommendEntity.getRecommendClass() : null;
        recommendLive = TextUtils.equals(Constants.LIVES, "ON") ? myRecommendEntity.getRecommendLive() : null;
        recommendExam = TextUtils.equals(Constants.EXAM, "ON") ? myRecommendEntity.getRecommendExam() : null;
        logoList = TextUtils.equals(intent_bean.getIntegralSwitch(), "ON") ? myRecommendEntity.getLogos() : null;
        recounpontEntity=!TextUtils.equals(myRecommendEntity.getFooterCouponActivity().getStatus(), "-1.0")?myRecommendEntity.getFooterCouponActivity():null;
        Log.e("TAG", "RecommendAdapter: "+myRecommendEntity.getFooterCouponActivity().getStatus());
        // The order of these checks fixes the on-screen order: banner, shortcut icons, coupon,
        // course, class, live, exam. Example: with only banners and courses present, types becomes
        // [0, 1], so getItemCount is 2 and position 1 binds as the course section.
        if (websiteImagesList != null && websiteImagesList.size() > 0) {
            types.add(TYPE_BANNER);
        }

       if (logoList != null && logoList.size() > 0) {
            types.add(TYPE_LOGO);
        }
        if (recounpontEntity != null ) {
            types.add(TYPE_COUNPONT_LOGO);
        }

      if (recommendCourse != null && recommendCourse.size() > 0) {
            types.add(TYPE_COURSE);
        }
        if (recommendClass != null && recommendClass.size() > 0) {
            types.add(TYPE_CLASS);
        }
        if (recommendLive != null && recommendLive.size() > 0) {
            types.add(TYPE_LIVE);
        }
        if (recommendExam != null && recommendExam.size() > 0) {
            types.add(TYPE_TEST);
        }

    }

    /**
     * Only banner and coupon rows get their own layouts; course, class, live, exam and
     * shortcut-icon rows all share the titled item_recommend_course layout and differ only in how
     * they are bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return new MyBannerHolder(mInflater.inflate(R.layout.item_recommend_banner, parent, false));
            case TYPE_COUNPONT_LOGO:
                return new MyticketHolder(mInflater.inflate(R.layout.item_recommend_ticket_logo, parent, false));
            default:
                //课程 班级 直播 考试开头
                return new MyCourseHolder(mInflater.inflate(R.layout.item_recommend_course, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is read back from types rather than recomputed, so the holder class cast inside
        // each typeX method always matches the layout chosen in onCreateViewHolder.
        final int i = getItemViewType(position);
        switch (i) {
            case TYPE_BANNER:
                typeBanner(holder, position);
                break;
            case TYPE_COUNPONT_LOGO:
                typeCounpontLogo(holder,position);
                break;
            case TYPE_COURSE:
                typeCourse(holder, position);
                break;
            case TYPE_CLASS:
                typeClass(holder, position);
                break;
            case TYPE_LIVE:   //直播
                typeLive(holder, position);
                break;
            case TYPE_TEST:   //考试
                typeTest(holder, position);
                break;
            case TYPE_LOGO:  //金刚位
                typeLogo(holder, position);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * The returned value is the section code stored at that index, which is what
     * onCreateViewHolder receives as viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    class MyBannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        MyBannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
    class MyticketHolder extends RecyclerView.ViewHolder {
        ImageView iv_ticket;

        MyticketHolder(View itemView) {
            super(itemView);
            iv_ticket = itemView.findViewById(R.id.iv_recommend_ticket);
        }
    }


    /**
     * Shared holder for every titled section: rlCommentTitle is the header with name and "more"
     * link, v is the trailing divider, and rvItemRecommend holds the nested list.
     */
    class MyCourseHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCommentTitle;
        View v;
        TextView tvItemName;
        TextView tvMore;
        RecyclerView rvItemRecommend;

        MyCourseHolder(View itemView) {
            super(itemView);
            rlCommentTitle = itemView.findViewById(R.id.rl_comment_title);
            v = itemView.findViewById(R.id.view_item);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvMore = itemView.findViewById(R.id.tv_item_more);
            rvItemRecommend = itemView.findViewById(R.id.rv_item_recommend);
        }
    }

    /**
     * Although declared after the constructor, this field initializer runs before the constructor
     * body, so the list already exists when the constructor adds section codes to it.
     */
    private List<Integer> types = new ArrayList<>();


    /**
     * Binds the exam section as a vertical list; a new inner adapter and layout manager are
     * created on every bind.
     */
    private void typeTest(RecyclerView.ViewHolder holder, int position) {
        MyCourseHolder myViewHolder = (MyCourseHolder) holder;
        myViewHolder.tvItemName.setText(websiteName.getWebsite_60());
        RecommendExamAdapter recommendExamAdapter = new RecommendExamAdapter(R.layout.item_recommend_exam, recommendExam);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        myViewHolder.rvItemRecommend.setLayoutManager(manager);
        myViewHolder.rvItemRecommend.setAdapter(recommendExamAdapter);
        // Hides the divider only when this section is the last row, so no separator trails the
        // list.
        if (position == getItemCount() - 1)
            myViewHolder.v.setVisibility(View.GONE);

        recommendExamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details are fetched only when Constants.ID is positive; otherwise a toast asks
                // the user to log in and nothing is requested.
                if (Constants.ID > 0) {
                    getTestDetailsData(recommendExam.get(position).getId());
                } else {
                    Utils.setToast("请您登陆后再进行操作哦~");
                }

            }
        });

        // The "more" link assumes the adapter is hosted in MainActivity; any other host activity
        // would throw a ClassCastException on this cast.
        myViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).jumpToFragment("TEST");
            }
        });

    }

    /**
     * Binds the live section as a two-column vertical grid, reusing the course item adapter and
     * layout because live items are CourseBean objects as well.
     */
    private void typeLive(RecyclerView.ViewHolder holder, int position) {
        MyCourseHolder myViewHolder = (MyCourseHolder) holder;
        myViewHolder.tvItemName.setText(websiteName.getWebsite_59());
        RecommendCourseAdapter recommendLiveAdapter = new RecommendCourseAdapter(R.layout.item_recommend_common, recommendLive);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        myViewHolder.rvItemRecommend.setLayoutManager(manager);
        myViewHolder.rvItemRecommend.setAdapter(recommendLiveAdapter);
        if (position == getItemCount() - 1)
            myViewHolder.v.setVisibility(View.GONE);
        recommendLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Live items open through the same course-details request as courses, keyed by
                // their courseId converted to a string.
                getCourseDetailsData(String.valueOf(recommendLive.get(position).getCourseId()));
            }
        });
        myViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).jumpToFragment("LIVE");
            }
        });
    }

    /**
     * Binds the class section as a horizontally scrolling row; unlike the other sections, its
     * "more" link starts ClassListActivity directly instead of switching MainActivity fragments.
     */
    private void typeClass(RecyclerView.ViewHolder holder, int position) {
        MyCourseHolder myViewHolder = (MyCourseHolder) holder;
        myViewHolder.tvItemName.setText(websiteName.getWebsite_58());
        RecommendClassAdapter recommendClassAdapter = new RecommendClassAdapter(R.layout.item_recommend_class, recommendClass);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        myViewHolder.rvItemRecommend.setLayoutManager(manager);
        myViewHolder.rvItemRecommend.setAdapter(recommendClassAdapter);
        if (position == getItemCount() - 1)
            myViewHolder.v.setVisibility(View.GONE);
        recommendClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The class id is passed straight to ClassDetailActivity under the "classId"
                // extra, with no login check and no network request here.
                Intent intent = new Intent(mContext, ClassDetailActivity.class);
                intent.putExtra("classId", recommendClass.get(position).getCourseId());
                mContext.startActivity(intent);
            }
        });
        myViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ClassListActivity.class));
            }
        });
    }

    private void typeCourse(RecyclerView.ViewHolder holder, int position) {
        MyCourseHolder myViewHolder = (MyCourseHolder) holder;
        myViewHolder.tvItemName.setText(websiteName.getWebsite_57());
        RecommendCourseAdapter recommendCourseAdapter = new RecommendCourseAdapter(R.layout.item_recommend_common, recommendCourse);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        myViewHolder.rvItemRecommend.setLayoutManager(manager);
        myViewHolder.rvItemRecommend.setAdapter(recommendCourseAdapter);

        if (position == getItemCount() - 1)
            myViewHolder.v.setVisibility(View.GONE);
        recommendCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getCourseDetailsData(String.valueOf(recommendCourse.get(position).getCourseId()));
            }
        });
        myViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).jumpToFragment("COURSE");
            }
        });
    }
    /**
     * Loads the coupon banner only when a logo path exists, prefixing the site host to the
     * relative path; a tap always opens the coupon home screen, even if no image was loaded.
     */
    private void typeCounpontLogo(RecyclerView.ViewHolder holder, int position) {
        MyticketHolder myViewHolder = (MyticketHolder) holder;
        if(recounpontEntity.getActivityMobileLogo()!=null&&!recounpontEntity.getActivityMobileLogo().isEmpty()){
            Glide.with(mContext).load("https://www.learning-site.example"+recounpontEntity.getActivityMobileLogo()).into(myViewHolder.iv_ticket);
        }

        myViewHolder.iv_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponHomeActivity.startCalling(mContext);
            }
        });
    }

    /**
     * 金刚位
     *
     * @param holder
     * @param position
     */
    private void typeLogo(RecyclerView.ViewHolder holder, int position) {
        // The shortcut-icon section reuses the titled layout but hides both its header and its
        // divider, leaving only the four-column grid visible.
        MyCourseHolder myViewHolder = (MyCourseHolder) holder;
        myViewHolder.rlCommentTitle.setVisibility(View.GONE);
        RecommendLogoAdapter recommendLogoAdapter = new RecommendLogoAdapter(R.layout.item_recommend_logo, logoList);
        // The final argument true sets reverseLayout on the grid.
        GridLayoutManager mManager = new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, true);
        myViewHolder.rvItemRecommend.setLayoutManager(mManager);
        myViewHolder.rvItemRecommend.setAdapter(recommendLogoAdapter);
        myViewHolder.v.setVisibility(View.GONE);
        recommendLogoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Routes by the entry's type string: "jifen" opens the integral mall without a
                // login check, while "kechengka", "vip" and "sign" send users with Constants.ID
                // equal to 0 to the login page first; any other type ignores the tap.
                if (TextUtils.equals(logoList.get(position).getType(), "jifen")) {//积分商城
                    intent = new Intent();
                    intent.setClass(mContext, IntegralMallActivity.class);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(logoList.get(position).getType(), "kechengka")) {//课程卡
                    intent = new Intent();
                    if (Constants.ID == 0) {
                        intent.setClass(mContext, LoginPageActivity.class);
                    } else {
                        intent.setClass(mContext, MyCourseCardActivity.class);
                    }
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(logoList.get(position).getType(), "vip")) { //会员
                    intent = new Intent();
                    if (Constants.ID == 0) {
                        intent.setClass(mContext, LoginPageActivity.class);
                    } else {
                        intent.setClass(mContext, AssociatorActivity.class);
                    }
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(logoList.get(position).getType(), "sign")) { //签到中心
                    intent = new Intent();
                    if (Constants.ID == 0) {
                        intent.setClass(mContext, LoginPageActivity.class);
                    } else {
                        intent.setClass(mContext, SignCenterActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Configures the carousel on every bind: it rebuilds the URL list, installs a Glide loader,
     * sets timing and indicator style, then calls start() last so the playback uses all of these
     * settings.
     */
    private void typeBanner(RecyclerView.ViewHolder holder, int position) {
        MyBannerHolder myViewHolder = (MyBannerHolder) holder;
        if (websiteImagesList != null && websiteImagesList.size() > 0) {
            images.clear();
            for (int i = 0; i < websiteImagesList.size(); i++) {
                // Each banner path is relative, so the host prefix is prepended; for example a
                // path of /img/a.jpg becomes the host followed by /img/a.jpg.
                images.add("https://www.learning-site.example" + websiteImagesList.get(i).getImagesUrl());
            }

            myViewHolder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);


            myViewHolder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                    final RequestManager requestManager = Glide.with(context);
                    RequestBuilder<Drawable> response = requestManager.load(path);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder);
                    // Each slide shows a placeholder drawable while loading and is drawn with
                    // 15-pixel rounded corners.
                    response.apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(imageView);
                }
            });
            myViewHolder.banner.setImages(images);
            myViewHolder. banner.setBannerAnimation(Transformer.Default);
            myViewHolder. banner.isAutoPlay(true);
            // With auto-play on, slides advance every 3000 ms.
            myViewHolder. banner.setDelayTime(3000);
            myViewHolder. banner.setIndicatorGravity(BannerConfig.CENTER);

            // set the page margin on the banner's private ViewPager
            Field mField;
            try {
                // The banner keeps its ViewPager in a private field named "viewPager", so
                // reflection is needed to reach it; if the field is missing or inaccessible the
                // exception is only printed and the banner runs without the 10-pixel page margin.
                mField = myViewHolder.banner.getClass().getDeclaredField("viewPager");
                if (mField != null) {
                    mField.setAccessible(true);
                    BannerViewPager mBannerViewPager = (BannerViewPager) mField.get(myViewHolder.banner);
                    mBannerViewPager.setPageMargin(10);
                    mField.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Keeping three pages on each side alive lets the scale-in transformer draw the
            // neighbouring slides partly visible beside the current one.
            myViewHolder.banner.setOffscreenPageLimit(3);
            myViewHolder.banner.setPageTransformer(false, new ScaleInTransformer());

            myViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Here position is the banner slide index, which matches the websiteImagesList
                    // index because images was built from that list in the same order.
                    String courseType = websiteImagesList.get(position).getCourseType();
                    if (TextUtils.equals(courseType, "COURSE") ||
                            TextUtils.equals(courseType, "LIVE") ||
                            TextUtils.equals(courseType, "PACKAGE")) {
                        // For COURSE, LIVE and PACKAGE slides the linkAddress string is used
                        // directly as the courseId of the details request.
                        getCourseDetailsData(websiteImagesList.get(position).getLinkAddress());

                    } else if (TextUtils.equals(courseType, "CLASS")) {
                        Intent intent = new Intent(mContext, ClassDetailActivity.class);
                        // For CLASS slides linkAddress must be a decimal integer, since
                        // Integer.parseInt throws NumberFormatException otherwise; slides with any
                        // other courseType ignore the tap.
                        intent.putExtra("classId", Integer.parseInt(websiteImagesList.get(position).getLinkAddress()));
                        mContext.startActivity(intent);
                    }
                }
            });

            myViewHolder.banner.start();
        }

    }







    /**
     * 课程详情数据，（课程主页面跳转）
     *
     * @param courseId
     */
    private void getCourseDetailsData(String courseId) {
        // Sends token, token time, course id and user id as the request parameters; the user id is
        // sent as "0" when Constants.ID is 0, since no login check is made here.
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));
        DialogUtil.showLoadingDialog(mContext);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // dialog and toasts can be touched safely from them.
        RetrofitManager.getInstance().create().getCourseData(initData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog is dismissed and a toast asks the user to
                        // check the network and retry; no screen is opened.
                        DialogUtil.cancelLoadingDialog();
                        e.printStackTrace();
                        ToastUtil.showShort("加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The dialog is dismissed before parsing, so it closes on both the success
                        // and the error-message path.
                        DialogUtil.cancelLoadingDialog();
                        // The response arrives as an untyped Object, so Gson serializes it back to
                        // JSON text in order to read the "success" flag, and that same text is
                        // passed on to the details screen.
                        String s = new Gson().toJson(o);
                        try {
                            JSONObject object = new JSONObject(s);
                            // A false "success" shows the server's "message" and stops; a missing
                            // key throws JSONException, which is only printed, so nothing opens.
                            if (!object.getBoolean("success")) {
                                ToastUtil.showShort(object.getString("message"));
                                return;
                            }
                             CourseDetailsActivity.startCourseDetailsActivity(mContext, s);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 获取测试卷详情数据
     *
     * @param paperId
     */
    private void getTestDetailsData(int paperId) {
        // Mirrors getCourseDetailsData but keys the request by paperId and opens
        // TestDetailsActivity with the id and the raw response JSON.
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("paperId", paperId + "");
        initData.put("userId", Constants.ID + "");
        DialogUtil.showLoadingDialog(mContext);
        RetrofitManager.getInstance().create().getTestDetailsData(initData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the course request, a failure here only closes the dialog and
                        // shows no message.
                        DialogUtil.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        DialogUtil.cancelLoadingDialog();
                        String s = new Gson().toJson(o);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (!object.getBoolean("success")) {
                                ToastUtil.showShort(object.getString("message"));
                                return;
                            }
                            // paperId is captured from the enclosing method by the anonymous
                            // observer, which Java allows only because the parameter is never
                            // reassigned.
                            TestDetailsActivity.startActivity(mContext, paperId, s);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
