package com.ixdetia.educationroom.util;

import android.app.Activity;

import com.ixdetia.educationroom.Interface.RoomInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Measures the line to the room server with the system ping and reports loss and delay to the
 * network bar.
 */
public class PingUtil {

    private static final String TAG_LOG = "PingUtil";
    private static final Pattern LOSS = Pattern.compile("received,(.*?)packet loss");
    private static final Pattern RTT = Pattern.compile("=\\s*[\\d.]+/([\\d.]+)/");

    private final RoomInterface mRoomInterface;
    private final Activity mActivity;

    public PingUtil(RoomInterface roomInterface, Activity activity) {
        this.mRoomInterface = roomInterface;
        this.mActivity = activity;
    }

    /**
     * Runs "ping -c count -s size -W timeout host" off the main thread. The loss text (e.g.
     * " 0% " or " +4 errors, 100% ") goes to pingLineLost and the average round trip in whole
     * milliseconds to pingLineDelay; when ping gives no answer at all, pingHttpDis.
     */
    public void pingHttp(String count, String size, String timeout, String host) {
        Observable.fromCallable(() -> runPing(count, size, timeout, host))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> report(output),
                        error -> {
                            LogAarUtil.e(TAG_LOG, "ping " + error);
                            if (!mActivity.isFinishing()) {
                                mRoomInterface.pingHttpDis();
                            }
                        });
    }

    private String runPing(String count, String size, String timeout, String host) throws Exception {
        Process process = new ProcessBuilder("ping", "-c", count, "-s", size, "-W", timeout, host)
                .redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        }
        process.waitFor();
        return output.toString();
    }

    private void report(String output) {
        if (mActivity.isFinishing()) {
            return;
        }
        Matcher loss = LOSS.matcher(output);
        Matcher rtt = RTT.matcher(output);
        boolean hasLoss = loss.find();
        boolean hasRtt = rtt.find();
        if (!hasLoss && !hasRtt) {
            mRoomInterface.pingHttpDis();
            return;
        }
        if (hasLoss) {
            mRoomInterface.pingLineLost(loss.group(1).trim());
        }
        if (hasRtt) {
            mRoomInterface.pingLineDelay(String.valueOf(Math.round(Double.parseDouble(rtt.group(1)))));
        } else {
            mRoomInterface.pingHttpDis();
        }
    }
}
