/*
 * Orders models by name with String.compareTo. The CategoryLoadTask argument is not used.
 */
package app.category;

import com.quatelio.comiccolor.model.CommonModel;

import java.util.Comparator;

public class NameComparator implements Comparator<CommonModel> {

    public NameComparator(CategoryLoadTask categoryLoadTask) {
    }

    @Override
    public int compare(CommonModel m1, CommonModel m2) {
        return m1.name.compareTo(m2.name);
    }
}
