/*
 * Helpers for a live-class screen, with no state shared between calls. One switches the comment
 * bar and the soft keyboard on or off after a 200 ms delay. Others find, remove or move media
 * models in lists by matching user id, and one ends an RxJava subscription. Each list helper stops
 * at the first user-id match, so one call finds, removes or moves at most one entry.
 */
package mireto.rongheng.baijiayun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.List;

import rx.Subscription;

public class BaiJiaYunExtract {

    /**
     * Runs its work later through a Handler made on the calling thread, so the caller needs a
     * Looper, such as the main thread. When State_RaiseHands is exactly "NoRaiseHands",
     * rlNoRaiseAnds and rlBottom are left as they are in both branches.
     */
    public void onFocusChange(final boolean isFocus, final EditText etLiveComments, final String State_RaiseHands,
                              final RelativeLayout rlNoRaiseAnds, final RelativeLayout rlBottom,
                              final View viewLive, final RelativeLayout rlLiveComment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etLiveComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rlNoRaiseAnds.setVisibility(View.GONE);
                        rlBottom.setVisibility(View.GONE);
                    }
                    viewLive.setVisibility(View.VISIBLE);
                    rlLiveComment.setVisibility(View.VISIBLE);
                    etLiveComments.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    viewLive.setVisibility(View.GONE);
                    rlLiveComment.setVisibility(View.GONE);
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rlBottom.setVisibility(View.VISIBLE);
                    }
                    imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);
                }
            }
        }, 200);
    }

    /**
     * Removes the first entry whose user id equals the given model's, then returns at once, so the
     * loop never runs on an index shifted by the removal. For example, ids [a, b, c] with model b
     * leave [a, c]. A null or empty list is a no-op.
     */
    public void removeSpecificRemote(IMediaModel iMediaModel, List<IMediaModel> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (iMediaModel.getUser().getUserId().equals(list.get(i).getUser().getUserId())) {
                    list.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * On a match, the given model itself, not the list's entry, is put at index 0 of remoteBigList
     * before the entry is removed. remoteBigList is only touched when a match exists.
     */
    public void removePreservation(IMediaModel iMediaModel, List<IMediaModel> list, List<IMediaModel> remoteBigList) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (iMediaModel.getUser().getUserId().equals(list.get(i).getUser().getUserId())) {
                    remoteBigList.add(0, iMediaModel);
                    list.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Linear search of list, which must not be null. Returns null when no user id equals
     * userNumber.
     */
    public IMediaModel getVideoMediaById(String userNumber, List<IMediaModel> list) {
        for (IMediaModel iVideoModel : list) {
            if (iVideoModel.getUser().getUserId().equals(userNumber)) {
                return iVideoModel;
            }
        }
        return null;
    }

    public void unSubscribeSubscription(Subscription subscription) {
        // The null and isUnsubscribed checks let this be called repeatedly, or before any
        // subscription exists, without effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns the index of the first entry whose user id matches. It also returns 0 when there is
     * no match or the list is null or empty, so callers cannot tell a miss from a match at the
     * first position.
     */
    public int getSpecificPosition(IMediaModel iVideoModel, List<IMediaModel> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (iVideoModel.getUser().getUserId().equals(list.get(i).getUser().getUserId())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
