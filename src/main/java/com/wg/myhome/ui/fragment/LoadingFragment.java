/*
 * Runs a short countdown while a splash-style screen shows the company name text. After the view
 * is created, a timer posts message 1 to the handler every few milliseconds. The handler lowers
 * the progress bar by one, reloads the name text whenever the new value is a multiple of 300, and
 * cancels the timer once the value reaches zero. The timer task only posts messages, so all view
 * changes happen on the handler's thread.
 */
package com.wg.myhome.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.wg.myhome.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingFragment extends Fragment {

    private View view;
    private boolean init;

    private ImageView imgLogo;
    private ProgressBar bar;

    private TextView mTvCompanyName;
    private SliderLayout slider;
    /**
     * Starting progress for the countdown; being static, one value is shared by every instance.
     */
    static int maxval = 10;

    private Timer timer;
    /**
     * Created once per fragment instance and never scheduled itself; each new timer wraps it in a
     * fresh TimerTask that calls its run.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    private String[] logos = {"loading.png", "loading.png", "loading.png"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_loading, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        initViews();

        // The first tick runs at once, then one every 3 ms. Starting from maxval 10, progress
        // reaches 0 after ten ticks, about 30 ms. A view made again counts down afresh, on a new
        // timer with a new task, since a cancelled timer or a scheduled task can't be scheduled.
        closeLoadingView();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, 3);

    }


    private void assignViews(View view) {

        imgLogo = (ImageView)view.findViewById(R.id.img_logo);
        bar = (ProgressBar) view.findViewById(R.id.loading_bar);

        mTvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);

    }


    private void initViews() {

        bar.setProgress(maxval);

        getCompanyName();

    }

    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i("Timer","Timer");
                    // Each tick lowers progress by one: starting at 10 the values run 9, 8, ... 0,
                    // and only 0 is a multiple of 300, so the name is reloaded just on the last
                    // tick.
                    int cur = bar.getProgress() - 1;
                    bar.setProgress(cur);
                    if(cur % 300 == 0){
                        getCompanyName();
                    }

                    if(cur <= 0){
                        closeLoadingView();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void getCompanyName(){

        String name =  getString(R.string.word_splash);

        mTvCompanyName.setText(name);

    }

    /**
     * Does nothing when no timer is running; otherwise cancel stops future ticks and the field is
     * cleared so a second call skips.
     */
    public void closeLoadingView(){

        if(timer!=null){
            timer.cancel();
            timer = null;
        }

    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
