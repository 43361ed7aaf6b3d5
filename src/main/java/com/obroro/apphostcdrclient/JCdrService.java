package com.obroro.apphostcdrclient;

import com.obroro.apphost.commons.api.response.JResponse;
import com.obroro.apphost.commons.entity.dto.JCDRAsteriskDto;
import com.obroro.apphost.commons.entity.dto.JCDRDto;

import java.io.IOException;
import java.util.List;

import retrofit2.Callback;

/** Chamadas http para a API do serviço */
public class JCdrService {

	/**
	 * Each method asks this interface for a new Call, since a Retrofit Call can run only once.
	 * Only classes in this package can build the service.
	 */
	private final ICdrAPI cdrAPI;

	/* package */ JCdrService(ICdrAPI cdrAPI) {
		this.cdrAPI = cdrAPI;
	}

	/**
	 * Postar CDRs do Asterisk
	 * @param cdrAsDto CDRs
	 * @return resposta
	 * @throws IOException em caso falha
	 */
	public retrofit2.Response<JResponse<JCDRAsteriskDto>> postCdrAsterisk(JCDRAsteriskDto cdrAsDto) throws IOException {
		// Blocks the calling thread until the reply arrives. A non-2xx status comes back inside
		// the Response; only transport failures throw IOException.
		return cdrAPI.postCdrAsterisk(cdrAsDto).execute();
	}

	/**
	 * Postar CDRs do Asterisk
	 * @param cdrAsDto CDRs
	 * @param callback listener da requisição
	 */
	public void postCdrAsterisk(JCDRAsteriskDto cdrAsDto, Callback<JResponse<JCDRAsteriskDto>> callback) {
		// Returns at once; the outcome, including network failure, reaches the callback instead of
		// being thrown.
		cdrAPI.postCdrAsterisk(cdrAsDto).enqueue(callback);
	}

	/**
	 * Obter CDRs do Asterisk
	 * @param id - identificador
	 * @param dateTime - data/hora
	 * @return resposta
	 * @throws IOException em caso falha
	 */
	public retrofit2.Response<JResponse<List<JCDRDto>>> findCdrAsterisk(Long id, Long dateTime) throws IOException {
		// Blocks like the synchronous post, so keep it off threads that must stay responsive.
		return cdrAPI.findCdrAsterisk(id, dateTime).execute();
	}

	/**
	 * Obter CDRs do Asterisk
	 * @param id - identificador
	 * @param dateTime - data/hora
	 * @param callback listener da requisição
	 */
	public void findCdrAsterisk(Long id, Long dateTime, Callback<JResponse<List<JCDRDto>>> callback) {
		cdrAPI.findCdrAsterisk(id, dateTime).enqueue(callback);
	}

	/**
	 * Obter CDRs das PBXs
	 * @param dstSrc - destino/origem
	 * @param dateTime - data/hora
	 * @param cdrType - tipo do CDR
	 * @return resposta
	 * @throws IOException em caso falha
	 */
	public retrofit2.Response<JResponse<List<JCDRDto>>> findCdrPbx(String dstSrc, Long dateTime, String cdrType) throws IOException {
		return cdrAPI.findCdrPbx(dstSrc, dateTime, cdrType).execute();
	}

	/**
	 * Obter CDRs das PBXs
	 * @param dstSrc - destino/origem
	 * @param dateTime - data/hora
	 * @param cdrType - tipo do CDR
	 * @param callback listener da requisição
	 */
	public void findCdrPbx(String dstSrc, Long dateTime, String cdrType, Callback<JResponse<List<JCDRDto>>> callback) {
		cdrAPI.findCdrPbx(dstSrc, dateTime, cdrType).enqueue(callback);
	}
}
