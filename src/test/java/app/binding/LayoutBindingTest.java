/*
 * Checks that the data binding mapper refuses a view inflated from one layout when asked to bind
 * it as another layout, by throwing IllegalArgumentException.
 */
package app.binding;

import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.obsalor.anzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {
    /**
     * Wraps the test application in the app theme, so that themed attributes resolve while the
     * layout inflates.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** A root view whose tag names another layout is refused, not bound. */
    @Test
    public void mapperRefusesAViewTaggedForAnotherLayout() {
        View view = inflater.inflate(R.layout.title_bar, null, false);
        assertThrows(IllegalArgumentException.class,
                () -> new LayoutBinderMapper().getDataBinder(null, view, R.layout.about));
    }
}
