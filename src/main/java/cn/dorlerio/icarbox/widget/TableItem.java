package cn.dorlerio.icarbox.widget;

/**
 * A row of a TableView or TravelNewTableView: the tables keep their rows as Checkable.
 */
public interface TableItem extends Checkable {
}
