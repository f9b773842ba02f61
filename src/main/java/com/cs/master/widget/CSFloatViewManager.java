/*
 * A process-wide singleton that holds the logged-in user, the switch-account listener and the one
 * float view in use. showFloatView first removes any earlier view, so at most one view is
 * attached, and then adds a TextView with the user's name to the activity's content. A user has to
 * be set before it is called. The view keeps the listener that was set when it was shown, so a
 * later setSwitchAccountListener does not reach an attached view.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.master.entity.user.CSMasterGotUserInfo;

/** The CSMaster float view: a small view naming the logged-in user. A tap on it switches account. */
public class CSFloatViewManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final CSFloatViewManager instance = new CSFloatViewManager();
    private CSMasterGotUserInfo userInfo;
    private View.OnClickListener switchAccountListener;
    private View floatView;

    public static CSFloatViewManager getInstance() {
        return instance;
    }

    /** The logged-in user, or null when nobody is. */
    public CSMasterGotUserInfo getCSMasterGotUserInfo() {
        return userInfo;
    }

    public void setCSMasterGotUserInfo(CSMasterGotUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSwitchAccountListener(View.OnClickListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public void showFloatView(Activity activity) {
        // Removing first keeps a second call from stacking another view.
        removeFloatView();
        TextView view = new TextView(activity);
        view.setText(userInfo.getUserName());
        view.setOnClickListener(switchAccountListener);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView = view;
    }

    public void removeFloatView() {
        // The null check makes repeated removal harmless, and clearing the field below lets the
        // next call skip.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
