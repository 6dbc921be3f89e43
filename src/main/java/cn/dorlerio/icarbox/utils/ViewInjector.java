/*
 * Fills fields annotated with ViewInject using findViewById, on an Activity or on any object
 * against a given root View. When the annotation value equals the private marker, the id comes
 * from the ViewIds field of the same name; any other value is used as the id itself. Only the
 * class's own declared fields are scanned, and the first reflection error ends the loop.
 */
package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.view.View;

import cn.dorlerio.icarbox.ViewIds;

import java.lang.reflect.Field;

public class ViewInjector {
	/**
	 * Reads the static int field of ViewIds named var_name, or returns 0 when that field can't be
	 * read.
	 */
	static public int getResourceId(String var_name){
		int id = 0;
		try {
			id = ViewIds.class.getDeclaredField(var_name).getInt(var_name);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return id;
	}
	
	static public void injectViews(Activity activity){
		Field[] fields = activity.getClass().getDeclaredFields();
		try {
			int i, count = fields.length;
			Field f;
			for(i = 0; i < count; ++i) {
				f = fields[i];
				if(f.isAnnotationPresent(ViewInject.class)) {
					f.setAccessible(true);
					ViewInject annotation = f.getAnnotation(ViewInject.class);
					if(annotation.value() == ViewdInjectedByName) {
						f.set(activity, activity.findViewById(getResourceId(f.getName())));
					} else {
						f.set(activity, activity.findViewById(annotation.value()));
					}
					f.setAccessible(false);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	static public void injectViews(Object obj, View view){
		Field[] fields = obj.getClass().getDeclaredFields();
		try {
			int i, count = fields.length;
			Field f;
			for(i = 0; i < count; ++i) {
				f = fields[i];
				if(f.isAnnotationPresent(ViewInject.class)) {
					f.setAccessible(true);
					ViewInject annotation = f.getAnnotation(ViewInject.class);
					if(annotation.value() == ViewdInjectedByName) {
						f.set(obj, view.findViewById(getResourceId(f.getName())));
					} else {
						f.set(obj, view.findViewById(annotation.value()));
					}
					f.setAccessible(false);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Marker value: look the view id up by the field's name
	private static final int ViewdInjectedByName = -13241;
}
