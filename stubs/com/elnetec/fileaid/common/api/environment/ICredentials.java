package com.elnetec.fileaid.common.api.environment;

/**
 * Stand-in for the File-AID API's HCI credentials (stubs/, not the maker's code).
 */
public interface ICredentials {
}
