/*
 * Builds TrainerHolder objects from a TrainersEvents provider and a TrainerEntryHolderBinding
 * provider. get resolves both, events first, and passes them to newInstance, which calls the
 * holder constructor.
 */
package com.tordezo.account.ui.plans.ptc;

import com.tordezo.account.databinding.TrainerEntryHolderBinding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainerHolder_Factory implements Factory<TrainerHolder> {
  private final Provider<TrainersEvents> eventsProvider;

  private final Provider<TrainerEntryHolderBinding> bindingProvider;

  public TrainerHolder_Factory(Provider<TrainersEvents> eventsProvider,
      Provider<TrainerEntryHolderBinding> bindingProvider) {
    this.eventsProvider = eventsProvider;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public TrainerHolder get() {
    // Builds a new holder on each call. Whether holders share a binding depends on what the
    // binding provider returns.
    return newInstance(eventsProvider.get(), bindingProvider.get());
  }

  public static TrainerHolder_Factory create(Provider<TrainersEvents> eventsProvider,
      Provider<TrainerEntryHolderBinding> bindingProvider) {
    return new TrainerHolder_Factory(eventsProvider, bindingProvider);
  }

  /**
   * Takes the events first and then the binding, the same order the TrainerHolder constructor
   * expects.
   */
  public static TrainerHolder newInstance(TrainersEvents events, TrainerEntryHolderBinding binding) {
    return new TrainerHolder(events, binding);
  }
}
