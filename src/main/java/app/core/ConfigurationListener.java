package app.core;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

/** On a configuration change, switches the host off while it is active. */
public final class ConfigurationListener implements Consumer<Configuration> {
  public final ConfigurableHost view;

  public ConfigurationListener(ConfigurableHost view) {
    this.view = view;
  }

  @Override
  public final void accept(Configuration configuration) {
    // The Configuration contents are not read; any change counts.
    if (view.isActive()) {
      view.setActive(false);
    }
  }
}
