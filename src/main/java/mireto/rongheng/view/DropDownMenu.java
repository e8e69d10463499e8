/*
 * Stacks a row of tabs, a one-pixel divider and a container. The container layers the content, a
 * dimming mask and a holder of popup views. The field current holds the open tab's index, or -1
 * when none is open. switchMenu and closeMenu keep the tab colours, the visible popup and the mask
 * in step with that index. No tab exists until setDropDownMenu has run.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab drops its menu view down over the
 * content with a dimmed backdrop; tapping the same tab or the backdrop, or {@link #closeMenu()},
 * folds it up again.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#FF7200");

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final View mask;
    private final FrameLayout popupHolder;
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * -1 means closed. Any other value indexes both tabViews and the children of popupHolder,
     * which share positions.
     */
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        // Zero height with weight 1 makes the container fill whatever height is left under the tab
        // bar and the divider.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#88888888"));
        mask.setVisibility(GONE);
        // The mask gets clicks only while visible, so a tap on it closes the menu that is open.
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Created here but added to the container only in setDropDownMenu, after the mask, so it
        // draws above the mask.
        popupHolder = new FrameLayout(context);
        popupHolder.setVisibility(GONE);
    }

    /**
     * Builds the menu: one tab per title, each opening the popup view at the same index, over
     * contentView, and shows it.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        setVisibility(VISIBLE);
        tabBar.removeAllViews();
        tabViews.clear();
        // Clearing everything lets the menu be rebuilt with new tabs. Removing the container's
        // children also detaches the mask and the holder, and both are added back below.
        popupHolder.removeAllViews();
        container.removeAllViews();
        current = -1;
        // Loops over tabTexts, so popupViews needs at least that many entries; the i-th popup
        // belongs to the i-th tab.
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied into a final local so each click listener keeps its own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i) + " ▾");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_COLOR);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            // Zero width with weight 1 shares the bar's width equally among the tabs.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
            View popup = popupViews.get(i);
            // Each popup starts hidden; switchMenu later shows only the one whose index matches
            // the tapped tab.
            popup.setVisibility(GONE);
            popupHolder.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Children of a FrameLayout draw in the order they are added, so content is drawn first,
        // then the mask, then the popups on top.
        container.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(popupHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Starts closed, in step with current having been reset to -1 above.
        mask.setVisibility(GONE);
        popupHolder.setVisibility(GONE);
    }

    private void switchMenu(int index) {
        // Tapping the tab that is already open closes it instead of opening it again.
        if (current == index) {
            closeMenu();
            return;
        }
        // Shows the chosen popup, hides the others and colours only the chosen tab, so moving
        // straight from one open tab to another needs no close first.
        for (int i = 0; i < tabViews.size(); i++) {
            boolean open = i == index;
            popupHolder.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
            tabViews.get(i).setTextColor(open ? SELECTED_COLOR : TEXT_COLOR);
        }
        popupHolder.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        current = index;
    }

    public void closeMenu() {
        // Returns early when nothing is open, which also keeps current from being used as a -1
        // index below.
        if (current == -1) {
            return;
        }
        popupHolder.getChildAt(current).setVisibility(GONE);
        tabViews.get(current).setTextColor(TEXT_COLOR);
        popupHolder.setVisibility(GONE);
        mask.setVisibility(GONE);
        current = -1;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display's density; used for the 44 dp tab bar height.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
