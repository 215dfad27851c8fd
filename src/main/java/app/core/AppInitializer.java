/*
 * Stateless class whose constructor accepts the application object and does nothing with it.
 */
package app.core;

import com.obsalor.anzj.app.NurseApp;

public final class AppInitializer {

    public AppInitializer(NurseApp app) {}
}
