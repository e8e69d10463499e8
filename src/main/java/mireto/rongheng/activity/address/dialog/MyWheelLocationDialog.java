/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and area, and reports
 * the picked names and ids to a listener. setWheelLocationDate stores the data, fills the province
 * wheel, cascades the city and area wheels from the current positions, and shows the dialog.
 * Scrolling the province wheel rebuilds the city and area wheels, and scrolling the city wheel
 * rebuilds the area wheel. The confirm handler and both wheel listeners index into the stored list
 * by wheel position, so non-empty data must be set before the dialog is used.
 */
package mireto.rongheng.activity.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.address.entity.WheelLocationEntity;

/**
 * Owns its Dialog and handles clicks on the back and confirm buttons itself.
 */
public class MyWheelLocationDialog implements View.OnClickListener {

    private static final String TAG = "MyWheelDialog";

    private Context mContext;
    private TextView wheelBackTv;


    private TextView wheelSureTv;
    private WheelView wheelLocationProvince;
    private WheelView wheelLocationCity;
    private WheelView wheelLocationArea;
    private Dialog dialog;
    private View mRootView;
    /**
     * Holds the last non-empty list passed to setWheelLocationDate; a null or empty call leaves it
     * unchanged.
     */
    private List<WheelLocationEntity.EntityBean> list;
    /**
     * Entry i of each name list is the label at wheel position i and matches entry i of the entity
     * list it was built from.
     */
    private List<String> listProvince;
    private List<String> listCity;
    private List<String> listArea;
    //自定义监听接口
    private OnDialogWheelLocationListener dialogWheelLocationListener;

    //自定义接口
    public interface OnDialogWheelLocationListener {
        /**
         * @param data 省市区
         * @param ids  对应的 id 省 id 市 id 区 id
         */
        void onDialogWheelLocation(String data, int... ids);
    }

    /**
     * 自定义方法，传递出去
     *
     * @param onDialogWheelSJListener OnDialogWheelLocationListener
     */
    public void setDialogWheelLocationListener(OnDialogWheelLocationListener onDialogWheelSJListener) {
        this.dialogWheelLocationListener = onDialogWheelSJListener;
    }

    /**
     * Builds the whole dialog at once, but it stays hidden until data is set.
     */
    public MyWheelLocationDialog(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(mContext, R.style.LocatonDialogStyle);
        // Inflated with no parent, so the window size and gravity come from setLayoutParams
        // instead of the layout's root parameters.
        mRootView = dialog.getLayoutInflater().inflate(R.layout.dialog_location_wheel, null);
        wheelBackTv = mRootView.findViewById(R.id.wheel_back_tv);
        wheelSureTv = mRootView.findViewById(R.id.wheel_sure_tv);
        wheelLocationProvince = mRootView.findViewById(R.id.wheel_location_province);
        wheelLocationCity = mRootView.findViewById(R.id.wheel_location_city);
        wheelLocationArea = mRootView.findViewById(R.id.wheel_location_Area);

        // With cycling off, each wheel position stays between 0 and size-1, which the list lookups
        // by position depend on.
        wheelLocationProvince.setCyclic(false);//循环
        wheelLocationCity.setCyclic(false);
        wheelLocationArea.setCyclic(false);

        wheelLocationProvince.setDividerType(WheelView.DividerType.WRAP);//是否是分割线包裹文字
        wheelLocationCity.setDividerType(WheelView.DividerType.WRAP);//是否是分割线包裹文字
        wheelLocationArea.setDividerType(WheelView.DividerType.WRAP);//是否是分割线包裹文字

        // Both buttons go through onClick, which ends in dismiss.
        wheelBackTv.setOnClickListener(this);
        wheelSureTv.setOnClickListener(this);
        setListener();
        setLayoutParams();
    }

    /**
     * Both handlers ignore the passed index and read the wheels' current positions instead.
     */
    private void setListener() {
        wheelLocationProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setListCity(list.get(wheelLocationProvince.getCurrentItem()));
            }
        });
        wheelLocationCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Re-reads the current province's cities because only the area wheel depends on
                // the city choice.
                setListArea(list.get(wheelLocationProvince.getCurrentItem()).getCity());
            }
        });
    }

    /**
     * Null or empty data shows three empty wheels and returns without storing the data or showing
     * the dialog.
     */
    public void setWheelLocationDate(List<WheelLocationEntity.EntityBean> data) {
        if (data == null || data.size() == 0) {
            wheelLocationProvince.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean>()));
            wheelLocationCity.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean.CityBean>()));
            wheelLocationArea.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean.CityBean.AreaBean>()));
            return;
        }
        list = data;
        listProvince = new ArrayList<>();
        for (WheelLocationEntity.EntityBean entityBean : data) {
            listProvince.add(entityBean.getName());
        }

        wheelLocationProvince.setAdapter(new ArrayWheelAdapter(listProvince));
        // Cities are taken from the province at the province wheel's current position, not always
        // from the first one.
        setListCity(data.get(wheelLocationProvince.getCurrentItem()));
        show();
    }

    /**
     * Receives one province bean; its city list drives both the city wheel and, through
     * setListArea, the area wheel.
     */
    private void setListCity(WheelLocationEntity.EntityBean entityBeanList) {
        final List<WheelLocationEntity.EntityBean.CityBean> data = entityBeanList.getCity();
        // A province with no cities clears both lower wheels, so no area from an earlier province
        // stays visible.
        if (data == null || data.size() == 0) {
            wheelLocationCity.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean.CityBean>()));
            wheelLocationArea.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean.CityBean.AreaBean>()));
            return;
        }

        // The city position is reset before the areas are read. Example: the city wheel is at 3
        // and the new province has 2 cities; without the reset, setListArea would call data.get(3)
        // and fail.
        if (wheelLocationCity.getCurrentItem() != 0) {
            wheelLocationCity.setCurrentItem(0);
        }
        listCity = new ArrayList<>();
        for (WheelLocationEntity.EntityBean.CityBean cityBean : data) {
            listCity.add(cityBean.getName());
        }
        wheelLocationCity.setAdapter(new ArrayWheelAdapter(listCity));
        // Passes the city beans rather than the names, because areas are nested inside each city
        // bean.
        setListArea(data);
    }

    private void setListArea(final List<WheelLocationEntity.EntityBean.CityBean> data) {
        // An empty city list returns without touching the area wheel.
        if (data.size() == 0) {
            return;
        }

        final List<WheelLocationEntity.EntityBean.CityBean.AreaBean> areaList = data.get(wheelLocationCity.getCurrentItem()).getArea();
        if (areaList == null || areaList.size() == 0) {
            wheelLocationArea.setAdapter(new ArrayWheelAdapter(new ArrayList<WheelLocationEntity.EntityBean.CityBean.AreaBean>()));
            return;
        }

        // Moves the area wheel back to 0 for the same reason as the city reset, so a confirm never
        // reads a position past the new area list.
        if (wheelLocationArea.getCurrentItem() != 0) {
            wheelLocationArea.setCurrentItem(0);
        }

        listArea = new ArrayList<>();
        for (WheelLocationEntity.EntityBean.CityBean.AreaBean areaBean : areaList) {
            listArea.add(areaBean.getName());
        }
        wheelLocationArea.setAdapter(new ArrayWheelAdapter(listArea));
    }

    /**
     * Full width, content height and bottom gravity make the dialog a panel across the bottom of
     * the screen. The back key closes it, but a touch outside does not.
     */
    private void setLayoutParams() {
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);//点击空白部分是否隐藏
        dialog.setCancelable(true);//点击返回键，隐藏
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The back button skips the callback and drops to dismiss. The confirm button reports the
     * selection and then dismisses. Any other view returns without dismissing.
     */
    @Override
    public void onClick(View v) {
        // The names are joined with single spaces, and a missing level adds an empty segment and
        // id 0. Example: province "P" with id 3 and city "C" with id 7 that has no areas gives "P
        // C " with ids 3, 7, 0.
        switch (v.getId()) {
            case R.id.wheel_back_tv:

                break;
            case R.id.wheel_sure_tv:
                if (dialogWheelLocationListener != null) {

                    WheelLocationEntity.EntityBean entityBean = list.get(wheelLocationProvince.getCurrentItem());
                    if (entityBean == null) {
                        // A null province bean gives two spaces and three zero ids.
                        dialogWheelLocationListener.onDialogWheelLocation("" + " " + "" + " " + "", 0, 0, 0);
                        return;
                    }

                    int id = entityBean.getId();
                    String name = entityBean.getName();

                    // Looks up the same province bean as entityBean, at the same wheel position.
                    List<WheelLocationEntity.EntityBean.CityBean> city = list.get(wheelLocationProvince.getCurrentItem()).getCity();
                    if (city == null || city.size() == 0) {
                        dialogWheelLocationListener.onDialogWheelLocation(name + " " + "" + " " + "", id, 0, 0);
                        return;
                    }

                    WheelLocationEntity.EntityBean.CityBean cityBean = city.get(wheelLocationCity.getCurrentItem());
                    int cityId = cityBean.getId();
                    String cityName = cityBean.getName();

                    List<WheelLocationEntity.EntityBean.CityBean.AreaBean> area = cityBean.getArea();
                    if (area == null || area.size() == 0) {
                        dialogWheelLocationListener.onDialogWheelLocation(name + " " + cityName + " " + "", id, cityId, 0);
                        return;
                    }

                    WheelLocationEntity.EntityBean.CityBean.AreaBean areaB = area.get(wheelLocationArea.getCurrentItem());
                    int zone = areaB.getId();
                    String zoneName = areaB.getName();
                    dialogWheelLocationListener.onDialogWheelLocation(name + " " + cityName + " " + zoneName, id, cityId, zone);
                }
                break;
            default:
                return;
        }
        // Runs after either button, even when no listener is set.
        dismiss();
    }

    /**
     * Does nothing until non-empty data has been stored, and never calls show on a dialog that is
     * already showing.
     */
    public void show() {
        if (list == null || list.size() == 0) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
