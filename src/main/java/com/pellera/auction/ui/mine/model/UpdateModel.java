package com.pellera.auction.ui.mine.model;

import com.pellera.auction.ui.main.model.MainModel;

/**
 * Update check for the settings screen: the same request and callback as MainModel.checkUpdate.
 */
public class UpdateModel extends MainModel {
}
