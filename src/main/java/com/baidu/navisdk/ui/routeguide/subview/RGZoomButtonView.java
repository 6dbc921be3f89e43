/*
 * Controls the map's zoom panel: zoom-in, zoom-out and full-view buttons plus two divider lines
 * found in a parent view. Zoom-in and zoom-out change the map level through NMapControlProxy and
 * then call updateZoomButton, which reads the new level and switches each button between its
 * enabled and disabled image. The full-view button is forwarded to an OnZoomBtnClickListener.
 * While a zoom button is held it shows its disabled image, and it is restored on release. A
 * handler hides the panel when message 8 arrives, and any click or press removes a pending one.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.R;

import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class RGZoomButtonView {
    /**
     * Message code handled by mAutoHandler to hide the panel; the click and touch handlers use the
     * literal 8 for the same code.
     */
    private static final int MSG_AUTO_HIDE_ZOOMBUTTON = 8;
    Handler mAutoHandler;
    Context mContext;
    ImageView mZoomFullViewBtnView;
    ImageView mZoomInBtnView;
    ImageView mZoomOutBtnView;
    private RelativeLayout mZoomPanelView;
    private boolean mDayStyle;
    /**
     * Last state passed to zoomInEnabled; onUpdateStyle replays it so that a style change keeps
     * the current enabled or disabled image.
     */
    private boolean mZoomInButtonEnable;
    /**
     * Last state passed to zoomOutEnabled, replayed the same way by onUpdateStyle.
     */
    private boolean mZoomOutButtonEnable;
    private View.OnClickListener mZoomBtnClickListener;
    private View.OnTouchListener mZoomBtnTouchListener;
    private View mLineLeftView;
    private View mLineRightView;

    public static interface OnZoomBtnClickListener {
        void onZoomInClicked();

        void onZoomOutClicked();

        void onFullViewClicked();
    }

    /**
     * Must be set through setZoomBtnClickListener before clicks have any effect. The click handler
     * returns early while it is null, even for zoom in and zoom out, which never call it.
     */
    OnZoomBtnClickListener mListener;

    public RGZoomButtonView(Context context, View parentView) {
        this.mZoomPanelView = null;
        this.mZoomInBtnView = null;
        this.mZoomOutBtnView = null;
        this.mZoomFullViewBtnView = null;
        this.mLineLeftView = null;
        this.mLineRightView = null;
        this.mDayStyle = true;
        this.mZoomInButtonEnable = true;
        this.mZoomOutButtonEnable = true;
        this.mZoomBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (v.getId() == R.color.emchat_divider_list) {
                    NMapControlProxy.getInstance().addZoomLevel();
                    updateZoomButton();
                } else if (v.getId() == R.color.emchat_top_bar_normal_bg) {
                    NMapControlProxy.getInstance().subZoomLevel();
                    updateZoomButton();
                } else if (v.getId() == R.color.emchat_bottom_bar_normal_bg) {
                    mListener.onFullViewClicked();
                }
                // A click on any of the three buttons removes a pending auto-hide message, so the
                // panel stays visible while in use.
                mAutoHandler.removeMessages(8);
            }
        };
        this.mZoomBtnTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.color.emchat_divider_list) {
                    // The button shows its pressed image while held and is restored on release.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        zoomInEnabled(false);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // On release or cancel the state is recomputed from the current zoom level
                        // rather than restored from a saved value.
                        updateZoomButton();
                    }
                } else if (v.getId() == R.color.emchat_top_bar_normal_bg) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        zoomOutEnabled(false);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        updateZoomButton();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAutoHandler.removeMessages(8);
                }
                // Returning false leaves the event unconsumed, so the view still performs its
                // click and mZoomBtnClickListener runs.
                return false;
            }
        };
        // new Handler() binds to the looper of the constructing thread, so the panel must be built
        // on a looper thread, normally the UI thread, for hide to run there.
        this.mAutoHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 8:
                        hide();
                        return;
                    default:
                        return;
                }
            }
        };
        this.mContext = context;
        // All six views are looked up in parentView, so it must already contain the zoom panel
        // layout; the three buttons are used later without null checks.
        this.mZoomPanelView = (RelativeLayout) parentView.findViewById(R.color.emchat_btn_pressed_green_solid);
        this.mZoomInBtnView = (ImageView) parentView.findViewById(R.color.emchat_divider_list);
        this.mZoomOutBtnView = (ImageView) parentView.findViewById(R.color.emchat_top_bar_normal_bg);
        this.mZoomFullViewBtnView = (ImageView) parentView.findViewById(R.color.emchat_bottom_bar_normal_bg);
        this.mLineLeftView = parentView.findViewById(R.color.emchat_error_item_color);
        this.mLineRightView = parentView.findViewById(R.color.emchat_bottom_text_color_normal);
        this.mZoomInBtnView.setOnClickListener(this.mZoomBtnClickListener);
        this.mZoomOutBtnView.setOnClickListener(this.mZoomBtnClickListener);
        this.mZoomFullViewBtnView.setOnClickListener(this.mZoomBtnClickListener);
        this.mZoomInBtnView.setOnTouchListener(this.mZoomBtnTouchListener);
        this.mZoomOutBtnView.setOnTouchListener(this.mZoomBtnTouchListener);
        this.mZoomFullViewBtnView.setOnTouchListener(this.mZoomBtnTouchListener);
    }

    public RelativeLayout getLayout() {
        return this.mZoomPanelView;
    }

    /**
     * Stores the flag and sets the matching image for the current day or night style. Only the
     * drawable changes, not View.setEnabled, so a button showing its disabled image still receives
     * clicks.
     */
    private void zoomInEnabled(boolean enable) {
        this.mZoomInButtonEnable = enable;
        Drawable drawable;
        if (this.mZoomInButtonEnable) {
            ImageView imageView = this.mZoomInBtnView;
            if (this.mDayStyle) {
                drawable = JarUtils.getResources().getDrawable(R.drawable.bt_tijiao);
            } else {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btm_line_btn_bottom);
            }
            imageView.setImageDrawable(drawable);
            return;
        }
        ImageView imageView2 = this.mZoomInBtnView;
        if (this.mDayStyle) {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_scan_bt1);
        } else {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_scan_bt_b);
        }
        imageView2.setImageDrawable(drawable);
    }

    /**
     * Uses the same scheme as zoomInEnabled, for the zoom-out button with its own four images.
     */
    private void zoomOutEnabled(boolean enable) {
        this.mZoomOutButtonEnable = enable;
        Drawable drawable;
        if (this.mZoomOutButtonEnable) {
            ImageView imageView = this.mZoomOutBtnView;
            if (this.mDayStyle) {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_back_down);
            } else {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_back_normal);
            }
            imageView.setImageDrawable(drawable);
            return;
        }
        ImageView imageView2 = this.mZoomOutBtnView;
        if (this.mDayStyle) {
            drawable = JarUtils.getResources().getDrawable(R.drawable.btn_audio);
        } else {
            drawable = JarUtils.getResources().getDrawable(R.drawable.btn_back);
        }
        imageView2.setImageDrawable(drawable);
    }

    /**
     * Stores the style first, because zoomOutEnabled, zoomInEnabled and the branches below all
     * read mDayStyle. It sets backgrounds for all three buttons, replays the saved enabled flags,
     * and picks the full-view icon by whether the state machine's current state is Fullview.
     */
    public void onUpdateStyle(boolean dayStyle) {
        this.mDayStyle = dayStyle;
        Drawable drawable;
        ImageView imageView = this.mZoomInBtnView;
        if (this.mDayStyle) {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_pressed);
        } else {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_btn_pressed1);
        }
        imageView.setBackgroundDrawable(drawable);
        imageView = this.mZoomOutBtnView;
        if (this.mDayStyle) {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_connect2_b);
        } else {
            drawable = JarUtils.getResources().getDrawable(R.drawable.bt_set_scan_bt);
        }
        imageView.setBackgroundDrawable(drawable);
        zoomOutEnabled(this.mZoomOutButtonEnable);
        zoomInEnabled(this.mZoomInButtonEnable);
        imageView = this.mZoomFullViewBtnView;
        if (this.mDayStyle) {
            drawable = JarUtils.getResources().getDrawable(R.drawable.btn_bt);
        } else {
            drawable = JarUtils.getResources().getDrawable(R.drawable.btn_bt1);
        }
        imageView.setBackgroundDrawable(drawable);
        if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            ImageView imageView2 = this.mZoomFullViewBtnView;
            if (this.mDayStyle) {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat_normal);
            } else {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat_normal_old);
            }
            imageView2.setImageDrawable(drawable);
        } else {
            ImageView imageView3 = this.mZoomFullViewBtnView;
            if (this.mDayStyle) {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_btn_set_pressed);
            } else {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat);
            }
            imageView3.setImageDrawable(drawable);
        }
        this.mLineLeftView.setBackgroundDrawable(this.mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.edit_bg_color)
                : JarUtils.getResources().getDrawable(R.drawable.edit_single_style));
        this.mLineRightView.setBackgroundDrawable(this.mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.edit_bg_color)
                : JarUtils.getResources().getDrawable(R.drawable.edit_single_style));
    }

    /**
     * Uses the same two icons as the Fullview branch of onUpdateStyle, but chosen by the caller's
     * flag instead of the state machine state; it does nothing if the button was not found.
     */
    public void setFullViewBtnIcon(boolean isFullView) {
        Drawable drawable = null;
        if (this.mZoomFullViewBtnView != null) {
            if (isFullView) {
                ImageView imageView = this.mZoomFullViewBtnView;
                if (this.mDayStyle) {
                    drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat_normal);
                } else {
                    drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat_normal_old);
                }
                imageView.setImageDrawable(drawable);
                return;
            }
            ImageView imageView = this.mZoomFullViewBtnView;
            if (this.mDayStyle) {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_btn_set_pressed);
            } else {
                drawable = JarUtils.getResources().getDrawable(R.drawable.btn_main_chat);
            }
            imageView.setImageDrawable(drawable);
        }
    }

    public void setZoomBtnClickListener(OnZoomBtnClickListener listener) {
        this.mListener = listener;
    }

    public void show() {
        this.mZoomPanelView.setVisibility(View.VISIBLE);
        // Asks the zoom-in button's parent to recompute its transparent region once the panel is
        // visible.
        this.mZoomInBtnView.getParent().requestTransparentRegion(this.mZoomInBtnView);
    }

    public void hide() {
        // GONE also removes the panel from layout, whereas INVISIBLE would keep its space.
        this.mZoomPanelView.setVisibility(View.GONE);
    }

    /**
     * Level 3 or below disables zoom-out, level 19 or above disables zoom-in, and any level
     * between enables both. For example, level 12 enables both buttons and level 19 leaves only
     * zoom-out enabled. Click handlers call this after addZoomLevel or subZoomLevel, so the images
     * match the new level.
     */
    public void updateZoomButton() {
        int level = NMapControlProxy.getInstance().getZoomLevel();
        LogUtil.e("Map", "updateZoomButton. level = " + level);
        if (level <= 3) {
            zoomInEnabled(true);
            zoomOutEnabled(false);
        } else if (level >= 19) {
            zoomInEnabled(false);
            zoomOutEnabled(true);
        } else {
            zoomInEnabled(true);
            zoomOutEnabled(true);
        }
    }
}
