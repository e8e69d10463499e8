package mireto.rongheng.test.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import mireto.rongheng.mvp.MVPBaseFragment;

/**
 * One page per question fragment (and the answer card, when the caller adds it). The pages are
 * the caller's own instances, so the caller can read their fields by position; each instance is its
 * own item, so a list built again (the next level) shows its new pages, not those of the last one.
 */
public class AnswerPagerAdapter extends FragmentPagerAdapter {
    private List<MVPBaseFragment> pagerList;

    public AnswerPagerAdapter(FragmentManager fm, List<MVPBaseFragment> pagerList) {
        super(fm);
        this.pagerList = pagerList;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pagerList.get(position));
    }

    @Override
    public int getCount() {
        return pagerList == null ? 0 : pagerList.size();
    }
}
