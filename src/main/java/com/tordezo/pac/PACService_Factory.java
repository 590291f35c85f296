/*
 * Builds PACService objects for Dagger from twelve providers, one for each constructor argument.
 * create and the constructor only store the providers. get then asks every provider for a value
 * and passes the values, in constructor parameter order, to newInstance, which calls the
 * PACService constructor. Adding or removing a PACService constructor argument therefore means
 * changing the field list, both parameter lists, the get call and newInstance together.
 */
package com.tordezo.pac;

import com.tordezo.pac.classes.PACClassService;
import com.tordezo.pac.contracts.PACContractsService;
import com.tordezo.pac.domain.account.AccountRepository;
import com.tordezo.pac.guests.PACGuestsService;
import com.tordezo.pac.locations.PACLocationsService;
import com.tordezo.pac.members.PACMembersService;
import com.tordezo.pac.secure.PACSecureInsertContractService;
import com.tordezo.pac.secure.PACSecureService;
import com.tordezo.pac.secure.PACStrengthPortalService;
import com.tordezo.pac.users.PACUsersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PACService_Factory implements Factory<PACService> {
  /**
   * Each provider field is set once and read only in get.
   */
  private final Provider<PACContractsService> contractsProvider;

  private final Provider<PACSecureInsertContractService> insertContractsProvider;

  private final Provider<PACStrengthPortalService> strengthPortalServiceProvider;

  private final Provider<PACGuestsService> guestsProvider;

  private final Provider<PACLocationsService> locationsProvider;

  private final Provider<PACMembersService> membersProvider;

  private final Provider<PACSecureService> secureProvider;

  private final Provider<PACUsersService> usersProvider;

  private final Provider<PACClassService> classesProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<GymLocationPersistence> gymLocationPersistenceProvider;

  /**
   * Supplies the type built by AccountAppointmentsPersistence_Factory. That factory itself needs
   * the members service and the account repository, so those two dependencies reach PACService
   * both directly and through this object.
   */
  private final Provider<AccountAppointmentsPersistence> accountAppointmentsPersistenceProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves no
   * dependencies.
   */
  public PACService_Factory(Provider<PACContractsService> contractsProvider,
      Provider<PACSecureInsertContractService> insertContractsProvider,
      Provider<PACStrengthPortalService> strengthPortalServiceProvider,
      Provider<PACGuestsService> guestsProvider, Provider<PACLocationsService> locationsProvider,
      Provider<PACMembersService> membersProvider, Provider<PACSecureService> secureProvider,
      Provider<PACUsersService> usersProvider, Provider<PACClassService> classesProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<AccountAppointmentsPersistence> accountAppointmentsPersistenceProvider) {
    this.contractsProvider = contractsProvider;
    this.insertContractsProvider = insertContractsProvider;
    this.strengthPortalServiceProvider = strengthPortalServiceProvider;
    this.guestsProvider = guestsProvider;
    this.locationsProvider = locationsProvider;
    this.membersProvider = membersProvider;
    this.secureProvider = secureProvider;
    this.usersProvider = usersProvider;
    this.classesProvider = classesProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.gymLocationPersistenceProvider = gymLocationPersistenceProvider;
    this.accountAppointmentsPersistenceProvider = accountAppointmentsPersistenceProvider;
  }

  @Override
  public PACService get() {
    // One call makes twelve provider lookups, every one before the PACService constructor runs. An
    // exception from any provider propagates out of get, and no PACService is built.
    return newInstance(contractsProvider.get(), insertContractsProvider.get(), strengthPortalServiceProvider.get(), guestsProvider.get(), locationsProvider.get(), membersProvider.get(), secureProvider.get(), usersProvider.get(), classesProvider.get(), accountRepositoryProvider.get(), gymLocationPersistenceProvider.get(), accountAppointmentsPersistenceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static PACService_Factory create(Provider<PACContractsService> contractsProvider,
      Provider<PACSecureInsertContractService> insertContractsProvider,
      Provider<PACStrengthPortalService> strengthPortalServiceProvider,
      Provider<PACGuestsService> guestsProvider, Provider<PACLocationsService> locationsProvider,
      Provider<PACMembersService> membersProvider, Provider<PACSecureService> secureProvider,
      Provider<PACUsersService> usersProvider, Provider<PACClassService> classesProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<AccountAppointmentsPersistence> accountAppointmentsPersistenceProvider) {
    return new PACService_Factory(contractsProvider, insertContractsProvider, strengthPortalServiceProvider, guestsProvider, locationsProvider, membersProvider, secureProvider, usersProvider, classesProvider, accountRepositoryProvider, gymLocationPersistenceProvider, accountAppointmentsPersistenceProvider);
  }

  /**
   * Skips the providers entirely for callers that already hold the dependencies. Arguments are
   * passed to the constructor with no null checks in this method.
   */
  public static PACService newInstance(PACContractsService contracts,
      PACSecureInsertContractService insertContracts,
      PACStrengthPortalService strengthPortalService, PACGuestsService guests,
      PACLocationsService locations, PACMembersService members, PACSecureService secure,
      PACUsersService users, PACClassService classes, AccountRepository accountRepository,
      GymLocationPersistence gymLocationPersistence,
      AccountAppointmentsPersistence accountAppointmentsPersistence) {
    return new PACService(contracts, insertContracts, strengthPortalService, guests, locations, members, secure, users, classes, accountRepository, gymLocationPersistence, accountAppointmentsPersistence);
  }
}
