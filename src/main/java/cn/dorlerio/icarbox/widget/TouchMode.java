/*
 * The three touch states: no gesture, dragging, or zooming.
 */
package cn.dorlerio.icarbox.widget;

enum TouchMode {
	NONE, DRAG, ZOOM
}
