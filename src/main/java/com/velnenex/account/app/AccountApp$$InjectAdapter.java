/*
 * Dagger binding for AccountInjector whose get builds a new instance through the no-argument
 * constructor each time it is called.
 */
package com.velnenex.account.app;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class AccountApp$$InjectAdapter extends Binding<AccountInjector> implements
		Provider<AccountInjector> {
	public AccountApp$$InjectAdapter() {
		super("com.velnenex.account.app.AccountApp", "members/com.velnenex.account.app.AccountApp", true, AccountInjector.class);
	}

	@Override
	public AccountInjector get() {
		return new AccountInjector();
	}

}
