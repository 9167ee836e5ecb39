package com.eldarex.app.data.network
