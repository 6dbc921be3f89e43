/*
 * Single-method callback that receives an integer action code.
 */
package cn.dorlerio.icarbox.emchat.activity;

public abstract interface ActionListener
{
	public abstract void handleCode(int actionCode);
}
