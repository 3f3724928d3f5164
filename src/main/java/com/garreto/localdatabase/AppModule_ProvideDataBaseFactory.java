/*
 * Supplies a YcDataBase by asking the given AppModule to build one from a Context taken from
 * contextProvider. A null from the module fails at once with a NullPointerException and is never
 * handed out.
 */
package com.garreto.localdatabase;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideDataBaseFactory implements Provider<YcDataBase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataBaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public YcDataBase get() {
    // A new Context is fetched and the module is called again on every get(). Nothing is cached
    // here, so any single-instance rule lives in the module or the caller.
    return provideDataBase(module, contextProvider.get());
  }

  public static AppModule_ProvideDataBaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDataBaseFactory(module, contextProvider);
  }

  public static YcDataBase provideDataBase(AppModule instance, Context context) {
    return Objects.requireNonNull(instance.provideDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
