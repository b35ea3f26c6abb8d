/*
 * Background task that builds a LevelInfoQuery from the application context and returns the
 * payload that fetch yields for its level id, passed as a decimal string.
 */
package com.dravorio.match.farmstory.adbridge;

import com.dravorio.match.farmstory.protocol.TextPayload;
import com.dravorio.match.farmstory.service.LevelInfoQuery;

import base.common.core.util.BackgroundTask;

final class LevelDataTask extends BackgroundTask<Void, Void, TextPayload> {
    final int levelId;

    LevelDataTask(int levelId) {
        this.levelId = levelId;
    }

    @Override
    protected TextPayload doInBackground(Void... voids) {
        LevelInfoQuery lvlQuery = new LevelInfoQuery(LevelBridge.getContext());
        return lvlQuery.fetch(String.valueOf(levelId));
    }

}
