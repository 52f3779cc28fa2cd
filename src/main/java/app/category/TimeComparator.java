package app.category;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.Comparator;

/**
 * Compares timeInMillis as strings, so "900" sorts after "1000". Values need equal length to sort
 * by time.
 */
public class TimeComparator implements Comparator {
    public TimeComparator(CategoryLoadTask categoryLoadTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        CommonModel m1 = (CommonModel) o1;
        CommonModel m2 = (CommonModel) o2;
        return m1.timeInMillis.compareTo(m2.timeInMillis);
    }
}
