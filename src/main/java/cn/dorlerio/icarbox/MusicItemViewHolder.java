/*
 * Caches the child views of one list row so that MusicListAdapter.getView looks them up only when
 * a row is first inflated. The adapter stores the holder with setTag and reads it back for
 * recycled rows, then updates text, colors and backgrounds through these getters.
 */
package cn.dorlerio.icarbox;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class MusicItemViewHolder {

  private TextView titleView = null;
  private TextView singerView = null;
  private LinearLayout itemLayout = null;
  private Button rightButton = null;
  /**
   * Divider button at the row's edge, whose background getView switches between the pressed and
   * normal drawables.
   */
  private Button lineButton = null;
  final MusicListAdapter adapter;

  MusicItemViewHolder(MusicListAdapter muadapter) {
    adapter = muadapter;
  }

  public Button getLineButton() {
    return lineButton;
  }

  public void setLineButton(Button Button) {
    this.lineButton = Button;
  }

  public void setItemLayout(LinearLayout LineyoutCompat) {
    this.itemLayout = LineyoutCompat;
  }

  public void setTitleView(TextView titleView) {
    this.titleView = titleView;
  }

  public Button getRightButton() {
    return rightButton;
  }

  public void setRightButton(Button rightButton) {
    this.rightButton = rightButton;
  }

  public void setSingerView(TextView singerView) {
    this.singerView = singerView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getSingerView() {
    return singerView;
  }

  public LinearLayout getItemLayout() {
    return itemLayout;
  }

}
