package cn.dorlerio.icarbox.emchat.activity;

/**
 * Touches on the map's marker overlay; the map screen keeps the field but sets none.
 */
public class OverlayTouchListener {
}
