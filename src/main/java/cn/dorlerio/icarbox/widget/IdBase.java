/*
 * Supplies a fixed id, set once at construction, to ClickableItem implementations.
 */
package cn.dorlerio.icarbox.widget;

public abstract class IdBase implements ClickableItem{
	private final int id;

	public IdBase(int i) {
	
		this.id = i;
	}

	@Override
	public int getId() {
		return this.id;
	}

	
}
