/*
 * Declares the form-encoded POST calls of the game's web service, each aimed at a URL the caller
 * supplies. Each returns a Retrofit Call, which sends nothing until it is executed or enqueued.
 * Five calls share the fields i01 to i05 and add their own p fields; fetchLeague adds a single p01
 * and gets a LevelResponse, while fetchStatus sends only i01 and i04. Replies are read into the
 * response holders, whose ec key carries the service's code.
 */
package com.valtetor.hangman3.data.webservice;

import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit declaration of the web service calls; the target URL is passed with each call.
 */
public interface HangmanApi {

    /**
     * Posts ten fields, i01 to i05 and p01 to p05, and expects a CategoryResponse whose body is a
     * MatchStats. Retrofit leaves out of the form body any field whose argument is null.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<CategoryResponse> submitStats(@Url String url,
                            @retrofit2.http.Field("i01") String i01,
                            @retrofit2.http.Field("i02") String i02,
                            @retrofit2.http.Field("i03") String i03,
                            @retrofit2.http.Field("i04") String i04,
                            @retrofit2.http.Field("i05") String i05,
                            @retrofit2.http.Field("p01") String p01,
                            @retrofit2.http.Field("p02") String p02,
                            @retrofit2.http.Field("p03") String p03,
                            @retrofit2.http.Field("p04") String p04,
                            @retrofit2.http.Field("p05") String p05);

    /**
     * Posts seventeen fields. Retrofit writes them in parameter order, so p12 goes out right after
     * p01, not after p11. The reply's body is a MatchDetail.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<DetailResponse> submitUser(@Url String url,
                              @retrofit2.http.Field("i01") String i01,
                              @retrofit2.http.Field("i02") String i02,
                              @retrofit2.http.Field("i03") String i03,
                              @retrofit2.http.Field("i04") String i04,
                              @retrofit2.http.Field("i05") String i05,
                              @retrofit2.http.Field("p01") String p01,
                              @retrofit2.http.Field("p12") String p12,
                              @retrofit2.http.Field("p02") String p02,
                              @retrofit2.http.Field("p03") String p03,
                              @retrofit2.http.Field("p04") String p04,
                              @retrofit2.http.Field("p05") String p05,
                              @retrofit2.http.Field("p06") String p06,
                              @retrofit2.http.Field("p07") String p07,
                              @retrofit2.http.Field("p08") String p08,
                              @retrofit2.http.Field("p09") String p09,
                              @retrofit2.http.Field("p10") String p10,
                              @retrofit2.http.Field("p11") String p11);

    /**
     * Posts i01 to i05 with p01 to p06 and reads a CountedResponse, so only the code and the
     * header come back.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<CountedResponse> reportWord(@Url String url,
                              @retrofit2.http.Field("i01") String i01,
                              @retrofit2.http.Field("i02") String i02,
                              @retrofit2.http.Field("i03") String i03,
                              @retrofit2.http.Field("i04") String i04,
                              @retrofit2.http.Field("i05") String i05,
                              @retrofit2.http.Field("p01") String p01,
                              @retrofit2.http.Field("p02") String p02,
                              @retrofit2.http.Field("p03") String p03,
                              @retrofit2.http.Field("p04") String p04,
                              @retrofit2.http.Field("p05") String p05,
                              @retrofit2.http.Field("p06") String p06);

    /**
     * Sends the five i fields and one p01, and reads a BoardResponse carrying one RankingEntry.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<BoardResponse> fetchPlayer(@Url String url,
                            @retrofit2.http.Field("i01") String i01,
                            @retrofit2.http.Field("i02") String i02,
                            @retrofit2.http.Field("i03") String i03,
                            @retrofit2.http.Field("i04") String i04,
                            @retrofit2.http.Field("i05") String i05,
                            @retrofit2.http.Field("p01") String p01);

    /**
     * The reply is a LevelResponse whose payload holds the league and its players.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<LevelResponse> fetchLeague(@Url String url,
                                @retrofit2.http.Field("i01") String i01,
                                @retrofit2.http.Field("i02") String i02,
                                @retrofit2.http.Field("i03") String i03,
                                @retrofit2.http.Field("i04") String i04,
                                @retrofit2.http.Field("i05") String i05,
                                @retrofit2.http.Field("p01") String p01);

    /**
     * The lightest call: only i01 and i04 are posted, and the reply has just a code and a header.
     */
    @retrofit2.http.FormUrlEncoded
    @POST
    retrofit2.Call<CountedResponse> fetchStatus(@Url String url,
                            @retrofit2.http.Field("i01") String i01,
                            @retrofit2.http.Field("i04") String i04);
}
