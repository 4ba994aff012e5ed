package app.plus.actions;

import androidx.annotation.NonNull;
import app.annotation.ApiVisible;

/**
 * Contains action declarations for Manage Apps.
 *
 */
@ApiVisible
public interface PlusActions {
    /**
     * Manage Apps action string for launching the Manage Apps activity.
     */
    @NonNull
    @ApiVisible
    String MANAGE_APPS_ACTION = "com.google.android.gms.plus.action.MANAGE_APPS";

    /**
     * Name of the preselected filter extra sent to Manage Apps.
     */
    @NonNull
    @ApiVisible
    String PRESELECTED_FILTER_EXTRA = "com.google.android.gms.extras.PRESELECTED_FILTER";

    /**
     * Filter mode value for the preselected filter.
     */
    @ApiVisible
    int PRESELECTED_FILTER_MODE = 2;

}
