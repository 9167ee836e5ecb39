package com.eldarex.app.data.model
