package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;

/**
 * if you what to observer the change of arraylist, use this class to replace ArrayList.
 * WARM: do not change from inner may change observer got. sample as addAll().
 * @param <T>
 */
public class ObservableArrayList<T> extends ArrayList<T> {
	
	private DataSetObserver observer;
	public ObservableArrayList(DataSetObserver observer){
		this.observer = observer;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void clear() {
		super.clear();
		// Every listed mutation notifies the observer once after the change, even when nothing
		// changed, such as removing an absent element; other mutators such as removeAll or
		// retainAll do not notify. The observer must be non-null or the first change throws.
		observer.onChanged();
	}

	@Override
	public boolean add(T object) {
		boolean isTrue = super.add(object);
		observer.onChanged();
		return isTrue;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean isTrue = super.addAll(collection);
		observer.onChanged();
		return isTrue;
	}

	@Override
	public T remove(int index) {
		T removed = super.remove(index);
		observer.onChanged();
		return removed;
	}

	@Override
	public boolean remove(Object object) {
		boolean removed = super.remove(object);
		observer.onChanged();
		return removed;
	}

	@Deprecated
	@Override
	protected void removeRange(int start, int end) {
		super.removeRange(start, end);
		observer.onChanged();
	}

	@Override
	public T set(int index, T object) {
		T setted = super.set(index, object);
		observer.onChanged();
		return setted;
	}

	@Override
	public void add(int index, T object) {
		super.add(index, object);
		observer.onChanged();
	}
}
