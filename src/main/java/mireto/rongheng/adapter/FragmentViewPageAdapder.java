/*
 * Feeds a fixed list of fragments, with optional titles, to a view pager. Page i is fragment i,
 * and its title is entry i of the parallel title list.
 */
package mireto.rongheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPageAdapder extends FragmentPagerAdapter {
    private List<Fragment> arrayViewPageFragment=null;
    List<String> titleGathe=null;

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles each page gets an empty string. With titles, the list must be at least as
        // long as the fragment list.
        if(titleGathe!=null){
            return titleGathe.get(position);
        }
        return "";
    }

    public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment,List<String> titleGathe){
        super(fm);
        this.arrayViewPageFragment=arrayViewPageFragment;
        this.titleGathe=titleGathe;
    }

    @Override
    public Fragment getItem(int position) {
        return arrayViewPageFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never asked for one.
        return arrayViewPageFragment==null?0:arrayViewPageFragment.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
