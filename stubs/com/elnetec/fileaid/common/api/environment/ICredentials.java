package com.elnetec.fileaid.common.api.environment;

/**
 * Stand-in for the com.elnetec.fileaid API's HCI credentials (stubs/, not the maker's code).
 */
public interface ICredentials {
}
