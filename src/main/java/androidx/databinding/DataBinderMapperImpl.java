package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name: the app's layouts (app.binding.LayoutBinderMapper) and, through
 * its dependencies, the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.binding.LayoutBinderMapper());
    }
}
