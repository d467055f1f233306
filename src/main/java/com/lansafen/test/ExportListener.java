package com.lansafen.test;

/**
 * AppPaths.ExportListener under the name ExportActivity implements.
 */
public interface ExportListener extends AppPaths.ExportListener {
}
