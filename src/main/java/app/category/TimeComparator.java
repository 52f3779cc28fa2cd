/*
 * Orders models by their timeInMillis strings, compared as text. The CategoryLoadTask argument is
 * not used.
 */
package app.category;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.Comparator;

public class TimeComparator implements Comparator<CommonModel> {
    public TimeComparator(CategoryLoadTask categoryLoadTask) {
    }

    @Override
    public int compare(CommonModel m1, CommonModel m2) {
        return m1.timeInMillis.compareTo(m2.timeInMillis);
    }
}
