/*
 * Shows the teachers of one class in a vertical list. The class data arrives as a serialized
 * fragment argument, and the list is built only when the base class calls lazyLoad, not in
 * initView.
 */
package mireto.rongheng.clazz.fragment.class_teacher;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.ClassTeacherAdapter;
import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.test.base.BaseLazyFragment;

/**
 * 班级教师fragment
 */
public class ClassTeacherFragment extends BaseLazyFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;


    @Override
    protected void initView() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_teacher;
    }

    @Override
    protected void lazyLoad() {
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. A bundle without this entry leaves the list with no layout manager
        // or adapter.
        ClassDetailEntity classDetailEntity = (ClassDetailEntity) getArguments().getSerializable("classDetailEntity");
        if (classDetailEntity != null) {
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            // Each teacher in the class entity's teacher list is drawn with the item_class_teacher
            // layout.
            ClassTeacherAdapter adapter = new ClassTeacherAdapter(R.layout.item_class_teacher, classDetailEntity.getEntity().getTeacherList());
            rv_content.setAdapter(adapter);

        }
    }
}
