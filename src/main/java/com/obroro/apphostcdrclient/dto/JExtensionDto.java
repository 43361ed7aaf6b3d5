/*
 * Carries one extension number, read from the extension key of each JSON object in a reply.
 */
package com.obroro.apphostcdrclient.dto;

/**
 * One PBX extension.
 */
public class JExtensionDto {

    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
