package app.category;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.Comparator;

/**
 * Orders models by name, ascending. A null name on the left throws NullPointerException.
 */
public class NameComparator implements Comparator {

    public NameComparator(CategoryLoadTask categoryLoadTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        CommonModel m1 = (CommonModel) o1;
        CommonModel m2 = (CommonModel) o2;
        return m1.name.compareTo(m2.name);
    }
}
