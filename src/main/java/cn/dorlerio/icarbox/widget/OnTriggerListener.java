package cn.dorlerio.icarbox.widget;

/**
 * Listener used to dispatch trigger events to interested observers.
 */
public interface OnTriggerListener
{
    /**
     * Takes no data, so listeners must get any context they need elsewhere.
     */
    public void onTriggered();
}
