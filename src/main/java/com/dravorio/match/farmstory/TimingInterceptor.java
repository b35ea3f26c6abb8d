package com.dravorio.match.farmstory;

import e.L;
import e.P;

import java.io.IOException;

final class TimingInterceptor implements e.E {
    TimingInterceptor() {
    }

    @Override
    public P a(e.E.a_2 chain) throws IOException {
        L request = chain.b();
        // The timestamps are taken but not used
        System.nanoTime();
        P response = chain.a(request);
        System.nanoTime();
        return response;
    }
}
