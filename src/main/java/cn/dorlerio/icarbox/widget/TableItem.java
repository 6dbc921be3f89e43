package cn.dorlerio.icarbox.widget;

/**
 * A table row; the tables keep their rows as Checkable.
 */
public interface TableItem extends Checkable {
}
