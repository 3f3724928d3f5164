package com.garreto.localdatabase;

import android.content.Context;

import java.util.Objects;

import di.InstanceProvider;

/**
 * Supplies the YcDataBase instance by handing the Context from contextProvider to the module on
 * each get() call.
 */
public final class AppModule_ProvideDataBaseFactory implements InstanceProvider<YcDataBase> {
  private final AppModule module;

  private final InstanceProvider<Context> contextProvider;

  public AppModule_ProvideDataBaseFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public YcDataBase get() {
    return provideDataBase(module, contextProvider.get());
  }

  public static AppModule_ProvideDataBaseFactory create(AppModule module,
      InstanceProvider<Context> contextProvider) {
    return new AppModule_ProvideDataBaseFactory(module, contextProvider);
  }

  public static YcDataBase provideDataBase(AppModule instance, Context context) {
    // A null result from the module fails here with NullPointerException carrying this message, so
    // callers never receive null.
    return Objects.requireNonNull(instance.provideDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
