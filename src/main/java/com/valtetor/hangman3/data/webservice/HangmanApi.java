package com.valtetor.hangman3.data.webservice;

import retrofit2.http.o;
import retrofit2.http.w;

/**
 * Retrofit declaration of the web service calls; the target URL is passed with each call.
 */
public interface HangmanApi {

    /**
     * Form keys come from the annotation strings, not the parameter names. Swapping two String
     * arguments still compiles but sends each value under the other key.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<CategoryResponse> submitStats(@w String url,
                            @retrofit2.http.c("i01") String i01,
                            @retrofit2.http.c("i02") String i02,
                            @retrofit2.http.c("i03") String i03,
                            @retrofit2.http.c("i04") String i04,
                            @retrofit2.http.c("i05") String i05,
                            @retrofit2.http.c("p01") String p01,
                            @retrofit2.http.c("p02") String p02,
                            @retrofit2.http.c("p03") String p03,
                            @retrofit2.http.c("p04") String p04,
                            @retrofit2.http.c("p05") String p05);

    /**
     * p12 is declared between p01 and p02, so callers pass it as the seventh argument after url.
     * Reordering these parameters changes which caller argument lands under which key.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<DetailResponse> submitDetail(@w String url,
                              @retrofit2.http.c("i01") String i01,
                              @retrofit2.http.c("i02") String i02,
                              @retrofit2.http.c("i03") String i03,
                              @retrofit2.http.c("i04") String i04,
                              @retrofit2.http.c("i05") String i05,
                              @retrofit2.http.c("p01") String p01,
                              @retrofit2.http.c("p12") String p12,
                              @retrofit2.http.c("p02") String p02,
                              @retrofit2.http.c("p03") String p03,
                              @retrofit2.http.c("p04") String p04,
                              @retrofit2.http.c("p05") String p05,
                              @retrofit2.http.c("p06") String p06,
                              @retrofit2.http.c("p07") String p07,
                              @retrofit2.http.c("p08") String p08,
                              @retrofit2.http.c("p09") String p09,
                              @retrofit2.http.c("p10") String p10,
                              @retrofit2.http.c("p11") String p11);

    /**
     * Replies with a CountedResponse, which carries a code and a header but no payload.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<CountedResponse> submitResult(@w String url,
                              @retrofit2.http.c("i01") String i01,
                              @retrofit2.http.c("i02") String i02,
                              @retrofit2.http.c("i03") String i03,
                              @retrofit2.http.c("i04") String i04,
                              @retrofit2.http.c("i05") String i05,
                              @retrofit2.http.c("p01") String p01,
                              @retrofit2.http.c("p02") String p02,
                              @retrofit2.http.c("p03") String p03,
                              @retrofit2.http.c("p04") String p04,
                              @retrofit2.http.c("p05") String p05,
                              @retrofit2.http.c("p06") String p06);

    /**
     * Same i01..i05 block as the other calls plus a single p01. The reply's payload is one
     * RankingEntry, not a list.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<BoardResponse> fetchBoard(@w String url,
                            @retrofit2.http.c("i01") String i01,
                            @retrofit2.http.c("i02") String i02,
                            @retrofit2.http.c("i03") String i03,
                            @retrofit2.http.c("i04") String i04,
                            @retrofit2.http.c("i05") String i05,
                            @retrofit2.http.c("p01") String p01);

    /**
     * Despite the name, the reply is a LevelResponse whose payload holds the level list.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<LevelResponse> fetchCategory(@w String url,
                                @retrofit2.http.c("i01") String i01,
                                @retrofit2.http.c("i02") String i02,
                                @retrofit2.http.c("i03") String i03,
                                @retrofit2.http.c("i04") String i04,
                                @retrofit2.http.c("i05") String i05,
                                @retrofit2.http.c("p01") String p01);

    /**
     * Sends only i01 and i04. The reply carries just the code and the header.
     */
    @retrofit2.http.e
    @o
    retrofit2.b<CountedResponse> fetchStatus(@w String url,
                            @retrofit2.http.c("i01") String i01,
                            @retrofit2.http.c("i04") String i04);
}
