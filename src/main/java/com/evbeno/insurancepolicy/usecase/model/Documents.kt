package com.evbeno.insurancepolicy.usecase.model

/** The documents of a policy, handed as one navigation argument. */
class Documents(documentsList: List<Document>) : ArrayList<Document>(documentsList)
