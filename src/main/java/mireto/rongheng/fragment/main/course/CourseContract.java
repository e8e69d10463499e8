/*
 * Pairs the course list screen's view and presenter: the presenter fetches course pages and builds
 * the filter drop-down, and the view takes back each reply or error message plus the filter
 * choices made in that menu.
 */
package mireto.rongheng.fragment.main.course;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.view.DropDownMenu;

public class CourseContract {

    interface View extends BaseView {

        void onResponse(CourseEntity result);
        void onError(String msg);
        //收起下拉菜单
        void allMenu();
        //根据科目查询列表
        void lossLayout(int position, int subjectId);
        //会员
        void onMemberTypeId(int memberTypeId);
        //价格
        void onIsFree(String isFree);
        //优惠
        void onIsBargainIng(String isBargainIng);
        //是否试听
        void onQueryAudition(boolean queryAudition);
        //是否直播
        void onIsLiveing(boolean isLiveing);
        //即将开播
        void onQueryNotStarted(boolean queryNotStarted);
        //讲师id
        void onTeacherId(int teacherId);
        /**
         * Sell type arrives as a string, like price and discount, while member type, teacher and
         * subject arrive as int ids.
         */
        void onSellType(String sellType);
        //确定键
        void onBtnDetermine();
        //排序
        void onOrder(String order);
        //网络数据(选择排序键之后)
        void onNetOrderData();
    }

    interface Presenter extends BasePresenter<View> {

        void Frist();
        /**
         * Builds the drop-down over contentView from the subject, member type and teacher lists of
         * a course reply.
         */
        void choiceMenu(Context context, DropDownMenu dropDownMenu, android.view.View contentView, List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList,
                                       List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList, List<CourseEntity.EntityBean.TeacherListBean> teacherList);

        /**
         * Requests one page of courses; the page number travels as a string, and every filter is
         * passed on each call, so the caller must hold the full current filter state.
         */
        void getDataNet(String currentPage, String isBargainIng, String isFree, String order, boolean queryAudition, boolean isLiveing, boolean queryNotStarted, int subjectId, String sellType, int memberTypeId, String courseName, int teacherId);

        /**
         * CourseFragment passes the clicked course id.
         */
        void getCourseDetailsData(Activity activity, String courseId);
    }

}
