/*
 * Supplies the entries of a wheel: how many there are, the entry at an index, and the index of a
 * given entry.
 */
package cn.telroto.lark.widget.wheel;

public abstract class BaseWheelViewAdapter {

    public abstract int getItemCount();

    public abstract String getItem(int index);

    public abstract int indexOf(String o);
}
