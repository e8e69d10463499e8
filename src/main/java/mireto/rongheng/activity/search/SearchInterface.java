/*
 * Declares the two-way contract of the search screen: the activity receives raw result JSON and
 * history names, while the nested SearchThis strategy runs queries, history and recommendations.
 */
package mireto.rongheng.activity.search;

import java.util.List;

public interface SearchInterface {
    void showNetData(String response);
    void ListName(List<String> listName);

    interface SearchThis{
        void SearchThis(SearchActivity searchActivity);

        void netWorking(String search);

        void queryHistoryData();

        void clearAllSearchData();

        void clearSingleSearchData(String name);

        void setOnListener(int position);

        void setOnHotRecommendListener(int position);

        void getSearchRecommend();
    }
}
