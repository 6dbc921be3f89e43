package cn.dorlerio.icarbox.widget;

/**
 * Reports whether the implementor is ready.
 */
public interface Checkable
{
    /**
     * Implementations decide what ready means; the interface fixes no rule.
     */
    public boolean isReady();
}
