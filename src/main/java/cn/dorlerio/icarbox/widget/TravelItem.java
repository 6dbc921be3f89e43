/*
 * Data for one TravelNewTableView text row: title, optional subtitle, chevron icon and visibility,
 * badge and title color. A value of -1 means unset for iconRes, titleColor and badge. The table
 * applies the icon only when it is above 0, and the title color and badge only when they are above
 * -1.
 */
package cn.dorlerio.icarbox.widget;

public class TravelItem implements TableItem
{
  private String title;
  private String subtitle;
  private int iconRes = -1;
  private boolean clickable = true;
  private boolean chevronVisible = true;
  /**
   * There is no setter, so this stays -1 and the table keeps the layout's title color.
   */
  private int titleColor = -1;
  /**
   * A badge of 0 or more turns on the selected-marker logic in TravelNewTableView.bindTravelItem.
   */
  private int badge = -1;

  public TravelItem(String title)
  {
    this.title = title;
  }

  public void setIconRes(int iconRes)
  {
    this.iconRes = iconRes;
  }

  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }

  public void setChevronVisible(boolean chevronVisible)
  {
    this.chevronVisible = chevronVisible;
  }

  @Override
  public boolean isReady()
  {
    return this.clickable;
  }

  public int getIconRes()
  {
    return this.iconRes;
  }

  public void setBadge(int badge)
  {
    this.badge = badge;
  }

  public boolean isChevronVisible()
  {
    return this.chevronVisible;
  }

  public int getBadge()
  {
    return this.badge;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getSubtitle()
  {
    return this.subtitle;
  }

  public int getTitleColor()
  {
    return this.titleColor;
  }
}
