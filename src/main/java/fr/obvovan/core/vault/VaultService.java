package fr.obvovan.core.vault;

/**
 * Implemented by the Vault facades. VaultChat returns true only once a provider has been bound.
 */
public interface VaultService {

    /**
     * Check if effective vault services is working or not.
     */
    boolean isEnabled();
}
