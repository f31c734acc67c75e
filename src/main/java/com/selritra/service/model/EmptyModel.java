/*
 * Carries no data and can stand in where a model type is needed but nothing is parsed.
 */
package com.selritra.service.model;

public class EmptyModel
{

    public EmptyModel()
    {

    }
}
